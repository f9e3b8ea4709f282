/*
 * Phone models used to classify devices; OTHER covers any model not listed.
 */
package com.jalvoto.mibetor.others;

/**
 * @ClassName: MobileType
 * @Description: 用于声明手机类型
 */
public enum MobileType  
{
    I9250, I9100, I9023, OTHER;
}
