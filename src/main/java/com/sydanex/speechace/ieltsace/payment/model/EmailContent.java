/*
 * Gson-mapped holder for mail, subject and mainText, with the last serialized under the key
 * main_text.
 */
package com.sydanex.speechace.ieltsace.payment.model;

import com.google.gson.annotations.SerializedName;

public class EmailContent {


    @SerializedName("mail")
    public String mail;

    @SerializedName("subject")
    public String subject;

    @SerializedName("main_text")
    public  String mainText;
}
