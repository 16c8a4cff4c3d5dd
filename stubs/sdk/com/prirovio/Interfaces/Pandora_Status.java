/* Stand-in for the ad network's SDK, which is not rebuilt: only what this app's copy of it uses. */
package com.prirovio.Interfaces;

public class Pandora_Status {
}
