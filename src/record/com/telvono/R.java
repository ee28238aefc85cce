package com.telvono;

public final class R {
}
