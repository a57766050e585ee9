package com.ss.union.game.sdk.v.ad.service;

/**
 * The ad service a game gets from VGameAd.
 */
public interface IVGameAdService {
}
