/*
 * Callback that receives the selected city as a SearchCityEntity object.
 */
package com.syrovex.fastaward.listener;

import com.syrovex.fastaward.entity.SearchCityEntity;

/*
 * 文件名：CityClickListener
 */

public interface CityClickListener {

    void onCitySelected(SearchCityEntity searchCityEntity);
}
