package com.obneto.chatbeninho;

public final class BuildConfig {

    public static final boolean DEBUG = true;

}
