package com.example.miniserver;

public final class R {
    private R() {}
}
