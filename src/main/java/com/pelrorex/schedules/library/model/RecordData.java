package com.pelrorex.schedules.library.model;

/**
 * The fields have no accessors and are package-private, so only this package reads them.
 */
public class RecordData {
	/** Wins */
    int w;
    /** Losses */
    int l;
    /** Ties */
    int t;
    /** Overtime wins */
    int otw;
    /** Overtime losses */
    int otl;
    /** Games Played */
    int gp;
    /** Points */
    int hp;
    /** Win % */
    float wp;
    /** Current division data */
	int dw;
	int dl;
	int dt;
	float dwp;
    /** Current conference data */
	int cw;
	int cl;
	int ct;
	float cwp;
}
