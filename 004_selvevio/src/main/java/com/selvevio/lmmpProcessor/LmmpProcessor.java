package com.selvevio.lmmpProcessor;

public class LmmpProcessor {
}
