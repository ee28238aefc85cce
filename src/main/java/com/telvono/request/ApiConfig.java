package com.telvono.request;

import com.qiniu.android.common.Zone;

public class ApiConfig {
    /**
     * Public and not final, so any class can reassign the base address at runtime.
     */
    public static String baseUrl = "https://interface.rental.example/v1";

    /**
     * The photo upload server's zone, the Qiniu SDK's own default; public and not final like baseUrl.
     */
    public static Zone uploadZone = Zone.zone0;
}
