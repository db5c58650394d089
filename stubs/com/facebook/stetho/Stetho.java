// Stand-in for Stetho (Stetho): the debug inspector; initialization does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder();
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider();
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider();
    }

    /**
     * Ignores the initializer, so neither dumpapp nor the WebKit inspector server starts as it
     * would in the library.
     */
    public static void initialize(Initializer initializer) {
    }

    public static class DumperPluginsProvider {
    }

    public static class InspectorModulesProvider {
    }

    public static class Initializer {
    }

    public static class InitializerBuilder {
        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            return this;
        }

        public Initializer build() {
            return new Initializer();
        }
    }
}
