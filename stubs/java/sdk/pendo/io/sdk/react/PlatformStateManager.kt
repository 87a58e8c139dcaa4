// Stand-in for the Pendo SDK (sdk.pendo.io, not served): only the members this app calls.
package sdk.pendo.io.sdk.react

/** The state of the app's UI platform (native here, not React Native). */
object PlatformStateManager
