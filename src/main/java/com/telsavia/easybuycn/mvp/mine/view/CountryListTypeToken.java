/*
 * Captures the generic type List<Country> at runtime so Gson can deserialize it.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import com.google.gson.reflect.TypeToken;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;

import java.util.List;

class CountryListTypeToken extends TypeToken<List<Country>> {
}
