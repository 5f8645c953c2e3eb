/*
 * Stand-in declarations for the invented package clients, left in the library debris of the first commit
 * (src/main/java/app/firebase/bridge/TelemetryClient.java); only the members that the debris uses. Nothing in the app
 * uses the debris.
 */
package clients

class ApiClientBuilder(kind: Int)
