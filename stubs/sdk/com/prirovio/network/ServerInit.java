/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.network;

/** The real one picks the ad network's server; the stand-in talks to no server, so there is nothing to set up. */
public class ServerInit {
    public static void init() {
    }
}
