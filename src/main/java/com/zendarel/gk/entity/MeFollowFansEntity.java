package com.zendarel.gk.entity;

import java.io.Serializable;

/**
 * Row type of the follow and fan lists of MeFollowActivity; it holds nothing yet.
 */
public class MeFollowFansEntity implements Serializable {
}
