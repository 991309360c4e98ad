package com.example.saveloacltxt;

public final class R {
    private R() {}
}
