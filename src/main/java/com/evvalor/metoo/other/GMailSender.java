package com.evvalor.metoo.other;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.evvalor.metoo.data.LockDataManager;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails a new PIN to the phone's Google account, so that a user locked out of the pattern can
 * turn the lock off. The SMTP server comes from the system properties metoo.mail.host,
 * metoo.mail.port, metoo.mail.ssl and metoo.mail.sender; the defaults are Gmail's. The sender's
 * credentials are placeholders to be replaced with a real account.
 */
public class GMailSender {
    private static final String ACCOUNT_TYPE_GOOGLE = "com.google";
    private static final String SENDER_PASSWORD = "YOUR_GMAIL_PASSWORD";

    private Context con;

    public GMailSender(Context con) {
        this.con = con;
    }

    /**
     * Mails the new PIN and stores it for the lock screen's PIN panel. Returns the address mailed.
     */
    public String sendMail() throws Exception {
        Account[] accounts = AccountManager.get(con).getAccountsByType(ACCOUNT_TYPE_GOOGLE);
        if (accounts.length == 0) {
            throw new Exception("No Google account on this phone");
        }
        String email = accounts[0].name;
        String pin = String.format(Locale.US, "%04d", new SecureRandom().nextInt(10000));

        final String sender = System.getProperty("metoo.mail.sender", "YOUR_GMAIL_ADDRESS@gmail.com");
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("metoo.mail.host", "smtp.gmail.com"));
        props.put("mail.smtp.port", System.getProperty("metoo.mail.port", "465"));
        props.put("mail.smtp.ssl.enable", System.getProperty("metoo.mail.ssl", "true"));
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.connectiontimeout", "10000");
        props.put("mail.smtp.timeout", "10000");
        Session session = Session.getInstance(props, new javax.mail.Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(sender, SENDER_PASSWORD);
            }
        });

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(email));
        message.setSubject("MeToo lock screen PIN");
        message.setText("Your PIN to turn the lock screen off: " + pin);
        Transport.send(message);

        LockDataManager.getInstance(con).putPinCode(pin);
        return email;
    }
}
