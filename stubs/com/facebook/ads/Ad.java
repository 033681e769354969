// Stand-in for Audience Network's Ad: the real library fetches every ad from its maker's servers.
package com.facebook.ads;

public interface Ad {
}
