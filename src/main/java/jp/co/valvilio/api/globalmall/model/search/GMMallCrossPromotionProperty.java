package jp.co.valvilio.api.globalmall.model.search;

import java.io.Serializable;

/**
 * One property of a mall cross-promotion, read by Gson from the "properties" map.
 */
public class GMMallCrossPromotionProperty implements Serializable {
}
