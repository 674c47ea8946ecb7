/*
 * Hilt module that supplies one UserApiService for the whole app, built from ApiClient's Retrofit
 * so that it shares that base URL, HTTP client and Gson converter.
 */
package com.renterex.booking.di

import com.renterex.booking.data.api.ApiClient
import com.renterex.booking.data.api.UserApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    @Singleton
    fun provideUserApiService(): UserApiService = ApiClient.retrofit.create(UserApiService::class.java)
}
