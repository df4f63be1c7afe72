package com.zendarel.gk.entity.other;

import java.io.Serializable;

/**
 * Row type of the institution's collection lists; it holds nothing yet.
 */
public class MeAgentStore implements Serializable {
}
