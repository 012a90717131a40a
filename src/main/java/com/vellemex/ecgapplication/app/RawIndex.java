/*
 * Gives eighteen prompt names the consecutive int values 1 to 18, with no gaps or repeats. As
 * implicitly static final constants, they can serve as switch case labels.
 */
package com.vellemex.ecgapplication.app;

public interface RawIndex {
	int rentara_bind_device_success =1;
	int rentara_bind_other_device = 2;
	int rentara_donottouchmetal = 3;
	int rentara_found_new_device = 4;
	int rentara_lowpower = 5;
	int rentara_noise_body = 6;
	int rentara_nosie_big_test_agian =7;
	int rentara_open_ble = 8;
	int rentara_please_bind_device=9;
	int rentara_prepare_usb = 10;
	int rentara_press_power_btn = 11;
	int rentara_test_begin=12;
	int rentara_test_over=13;
	int rentara_touch_metal= 14;
	int rentara_unbind_device_faild=15;
	int rentara_usb_in=16;
	int rentara_usb_out=17;
	int rentara_checking = 18;
}
