package com.ralnenix.common.share;

import android.os.Bundle;

interface ToShare {
	void share(in Bundle param, String name);

	boolean isVaild(String name);

	void authorize(String name);

	void removeAccount(String name);

	String[] getLoginParams();

	void friends(String name);
}
