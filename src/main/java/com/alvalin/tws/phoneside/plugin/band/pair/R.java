package com.alvalin.tws.phoneside.plugin.band.pair;

public final class R {
}
