/*
 * Closed set of configuration loading states; only Loaded carries data, a V3Config, while the
 * others are singletons.
 */
package com.pritetor.capiramobilev3.base.data

sealed class ConfigState {
    object Start: ConfigState()
    object ResetLibrary: ConfigState()
    object Loading: ConfigState()
    object NetworkError: ConfigState()
    data class Loaded(val config: V3Config): ConfigState()
}
