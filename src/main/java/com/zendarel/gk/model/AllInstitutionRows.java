package com.zendarel.gk.model;

import java.io.Serializable;

/**
 * Row type of a list that IndexAllInstitutionActivity declares but never fills or reads; the rows
 * it shows are AllInstitutionsVO and AllGksVo.
 */
public class AllInstitutionRows implements Serializable {

	private static final long serialVersionUID = 1L;
}
