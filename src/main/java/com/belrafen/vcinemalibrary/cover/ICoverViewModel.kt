/*
 * Marker type that bounds the view model a cover accepts.
 */
package com.belrafen.vcinemalibrary.cover

interface ICoverViewModel
