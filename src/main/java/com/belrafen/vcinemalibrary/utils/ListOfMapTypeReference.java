package com.belrafen.vcinemalibrary.utils;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * The list-of-maps type FastJsonUtils.getBeanMapList parses into.
 */
class ListOfMapTypeReference extends TypeReference<List<Map<String, Object>>> {
}
