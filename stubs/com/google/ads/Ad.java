// Stand-in for the legacy AdMob SDK's Ad interface (no registry serves it).
package com.google.ads;

public interface Ad {
}
