package com.belrafen.vcinemalibrary.cover

/**
 * 封面的发射器
 */
interface ICoverIntent
