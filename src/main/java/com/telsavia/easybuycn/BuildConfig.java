package com.telsavia.easybuycn;

public final class BuildConfig {
}
