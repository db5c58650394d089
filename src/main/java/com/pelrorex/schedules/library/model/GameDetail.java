/*
 * Empty marker interface, so Game.getDetails can return any sport's detail object as one type.
 */
package com.pelrorex.schedules.library.model;

public interface GameDetail {
}
