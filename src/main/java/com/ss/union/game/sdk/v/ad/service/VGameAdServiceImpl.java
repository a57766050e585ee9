/*
 * An eager singleton: the private constructor makes getInstance's instance the only one.
 */
package com.ss.union.game.sdk.v.ad.service;

public class VGameAdServiceImpl implements IVGameAdService {

    private static final VGameAdServiceImpl INSTANCE = new VGameAdServiceImpl();

    public static VGameAdServiceImpl getInstance() {
        return INSTANCE;
    }

    private VGameAdServiceImpl() {
    }
}
