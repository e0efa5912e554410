// Replacement for the game SDK's constants base (the SDK can't be had): PlatformConstants extends it.
package com.dh;

public class DHSDKConst {
}
