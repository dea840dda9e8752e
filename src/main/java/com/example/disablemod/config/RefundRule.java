package com.example.disablemod.config;

/** Refund rule for a disabled item. */
public record RefundRule(String item, int count) {}
