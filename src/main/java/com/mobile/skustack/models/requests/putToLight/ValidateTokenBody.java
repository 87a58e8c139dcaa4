package com.mobile.skustack.models.requests.putToLight;

/**
 * Body of "token/validate". No call site builds one yet.
 */
public class ValidateTokenBody
{
}
