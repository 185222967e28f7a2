/*
 * One navigation page: route, changeable label, identifier and home flag.
 */
package com.pritetor.capiramobilev3.base.data

data class V3Page(
    val route: String,
    var label: String,
    val identifier: String,
    val isHomePage: Boolean = false
)
