package com.torrarel.paymentsdk.constants

/**
 * The Torrarel platform that the SDK pays on: production, or the sandbox of the tests.
 */
enum class SDKEnvironment {
    PROD, SANDBOX
}
