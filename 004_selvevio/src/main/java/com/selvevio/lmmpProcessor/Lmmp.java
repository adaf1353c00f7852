package com.selvevio.lmmpProcessor;

public class Lmmp {
}
