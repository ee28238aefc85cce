package com.telvono.request;

public class ApiConfig {
    /**
     * Public and not final, so any class can reassign the base address at runtime.
     */
    public static String baseUrl = "https://interface.rental.example/v1";
}
