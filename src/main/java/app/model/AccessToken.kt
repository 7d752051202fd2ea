/*
 * Holds a single access token string that callers may replace later.
 */
package app.model

class AccessToken(
        var accessToken: String
)
