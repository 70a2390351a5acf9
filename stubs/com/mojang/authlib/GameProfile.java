// Stand-in for authlib's GameProfile, not the real one.
package com.mojang.authlib;

public record GameProfile(java.util.UUID id, String name) {}
