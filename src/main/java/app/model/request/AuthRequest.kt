/*
 * Mutable bundle of user agent, device id, grant type and API key.
 */
package app.model.request

class AuthRequest(var userAgent : String,
                  var deviceId : String,
                  var grantType : String,
                  var apiKey : String) {
}
