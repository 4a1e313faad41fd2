// Stand-in for the old AdMob SDK's Ad (an ad network).
package com.google.ads;

public interface Ad {
}
