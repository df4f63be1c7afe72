package com.zendarel.gk.adapter.me.otheradapter;

/**
 * 简介页的适配器. Its only user, MeAbstractFragment, declares a field of this type and never
 * builds or calls one, so it has no members.
 */
public class MeAbstractAdapter {
}
