/*
 * Builds the BaseApiService proxy from the shared Retrofit instance, using AppConfig's base URL.
 */
package com.drateria.parLoans.api;

import com.drateria.parLoans.AppConfig;

public class ApiServiceFactory {
    public static final String BASE_URL = AppConfig.BASE_URL;

    public static BaseApiService getApiService() {
        // Each call creates a new proxy, but every proxy shares the one cached Retrofit, so the
        // URL passed here only matters on the first call.
        return RetrofitClient.getRetrofit(BASE_URL).create(BaseApiService.class);
    }
}
