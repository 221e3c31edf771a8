package com.parse;

/** Test helper: forgets the SDK's set-up, as the end of the app's process does between two tests. */
public final class ParseProcess {

    private ParseProcess() {
    }

    public static void end() {
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
