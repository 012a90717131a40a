/*
 * Keeps a forward map and a separate reverse map; nothing keeps them consistent, so callers must
 * fill both to match.
 */
package com.vellemex.ecgapplication.utils.transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 转换器
 */
public abstract class Transformer<T, R> {

    protected Map<T, R> trMap = new HashMap<>();
    protected Map<R, T> rtMap = new HashMap<>();

    public abstract R TtransforR(T key);

    public abstract T RtransforT(R key);

    public void setTrMap(Map trMap) {
        this.trMap = trMap;
    }

    public void setRtMap(Map<R, T> rtMap) {
        this.rtMap = rtMap;
    }

}
