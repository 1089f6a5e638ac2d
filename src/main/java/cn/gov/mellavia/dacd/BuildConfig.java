package cn.gov.mellavia.dacd;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
