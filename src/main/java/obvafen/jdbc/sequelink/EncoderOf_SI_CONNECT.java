/*
 * Encodes the connect request, token 13, as a run of tagged fields in the order encodeBody fixes:
 * version, packet sizes, two optional byte fields, then a nested authentication block. That block
 * is built bottom-up in separate byte arrays, so each nested length is known before its content is
 * written. encodeCredentials normalizes userName and password before the auth bytes are built.
 */
package obvafen.jdbc.sequelink;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

class EncoderOf_SI_CONNECT extends EncoderOfSPDU {
    
    /* new logon encoders and state */
    byte version[];
    byte[] optionalBytes51;
    byte[] optionalBytes52;
    int[] packetSizes;
    String userName;
    String password;
    
    // 32 rows of 8 key bytes used to scramble the password
    private static final byte keyTable[][] = new byte[32][8];

    EncoderOf_SI_CONNECT( byte buffer[], String user, String pass ) {
	super( buffer );
	token = 13;
	
	version = new byte[1];
	version[0] = 1;
	optionalBytes51 = new byte[0];
	optionalBytes52 = new byte[0];
	
	// Default channel sizes.
	packetSizes = new int[2];
	// 0xFFFF is the largest value the two-byte field written later can hold.
	packetSizes[ 0 ] = 0xFFFF;
	packetSizes[ 1 ] = 0xFFFF;
	
	userName = user;
	password = pass;
    }

    void encodeBody() throws IOException {
	encodeVersion();
	encodePacketSizes();
	encodeField52();
	encodeField51();
	encodeCredentials();
    }

    private void encodePacketSizes() throws IOException {
	if (packetSizes == null) return;
	dos.writeByte( 21 );
	// Both zero sends the tag with length 0 and no values; otherwise the length is the entry count
	// 2 followed by two shorts, e.g. the defaults give 21, 2, FF FF, FF FF.
	if ((packetSizes[0] == 0) && (packetSizes[1] == 0)) {
	    encodeLength( 0 );
	} else {
	    encodeLength( packetSizes.length );
	    dos.writeShort( packetSizes[0] );
	    dos.writeShort( packetSizes[1] );
	}
    }

    private void encodeVersion() throws IOException {
	encodeBytes( version, 22 );
    }

    private void encodeField51() throws IOException {
	encodeBytes( optionalBytes51, 51 );
    }

    private void encodeField52() throws IOException {
	encodeBytes( optionalBytes52, 52 );
    }

    private void encodeCredentials() throws IOException {
        // With no user and no password the auth field is left out; a missing user becomes empty,
        // and an empty password becomes null so only the user field is sent.
        if((userName == null || userName.length() == 0) && (password == null || password.length() == 0))
            return;
        if(userName == null)
            userName = "";
        if(password != null && password.length() == 0)
            password = null;
        encodeBytes(buildAuthBlock(), 193);
    }

    private byte[] buildAuthBlock()
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            dataOutputStream.writeByte(200);
            byte content[] = buildAuthContent();
            writeLength(dataOutputStream, content.length);
            dataOutputStream.write(content);
        }
        catch(IOException e)
        {
        }
        return byteArrayOutputStream.toByteArray();
    }

    private byte[] buildAuthContent()
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            // One field without a password, two with it; the total length below covers both
            // arrays, the password one being empty when absent.
            int fieldCount = password == null ? 1 : 2;
            dataOutputStream.writeByte(2);
            dataOutputStream.writeByte(1);
            dataOutputStream.writeByte(fieldCount);
            dataOutputStream.writeByte(48);
            byte userField[] = buildUserNameField();
            byte passwordField[] = buildPasswordField();
            writeLength(dataOutputStream, userField.length + passwordField.length);
            dataOutputStream.write(userField);
            dataOutputStream.write(passwordField);
        }
        catch(IOException e)
        {
        }
        return byteArrayOutputStream.toByteArray();
    }

    private byte[] buildUserNameField()
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            dataOutputStream.writeByte(26);
            writeLength(dataOutputStream, userName.length());
            // writeBytes keeps only the low byte of each char, so the length written above matches
            // the bytes sent.
            dataOutputStream.writeBytes(userName);
        }
        catch(IOException e) { }
        return byteArrayOutputStream.toByteArray();
    }

    private byte[] buildPasswordField()
    {
        if(password == null)
            return new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try
        {
            dataOutputStream.writeByte(11);
            byte encoded[] = buildEncodedPassword();
            writeLength(dataOutputStream, encoded.length);
            dataOutputStream.write(encoded);
        }
        catch(IOException e) { }
        return byteArrayOutputStream.toByteArray();
    }

    private void writeLength(DataOutputStream dataOutputStream, int length) throws IOException
    {
        if(length < 255)
        {
            dataOutputStream.writeByte(length);
        } else
        {
            dataOutputStream.writeByte(255);
            dataOutputStream.writeShort(length);
        }
    }

    private byte[] buildEncodedPassword()
    {
        byte key[] = new byte[8];
        SecureRandom random = new SecureRandom();
        // The seed picks the key row, seed >>> 3 in 0..31, and the start index, seed % 8; e.g.
        // seed 77 uses row 9 starting at index 5.
        int seed = random.nextInt() & 0xff;
        // Copying the row lets the loop below change key bytes without touching the shared table.
        System.arraycopy(keyTable[seed >>> 3], 0, key, 0, 8);
        byte encoded[] = new byte[42];
        // Layout of the 42 bytes: seed, length, password bytes, random padding; getBytes fits only
        // passwords of up to 40 characters.
        encoded[0] = (byte)seed;
        int length = password.length();
        encoded[1] = (byte)length;
        password.getBytes(0, length, encoded, 2);
        for(int pos = length + 2; pos < 42; pos++)
            encoded[pos] = (byte)(random.nextInt() & 0xff);
        int keyPos = seed % 8;
        // Starts at 1, leaving the seed byte unscrambled; each byte is XORed with the current key
        // byte and key[0] times the index, then that key byte is advanced by its neighbour (key[0]
        // after index 7), kept nonzero, and the index wraps over 0..7.
        for(int pos = 1; pos < 42; pos++)
        {
            encoded[pos] ^= key[keyPos] ^ key[0] * keyPos;
            key[keyPos] += keyPos < 7 ? key[keyPos + 1] : key[0];
            if(key[keyPos] == 0)
                key[keyPos] = 1;
            if(++keyPos >= 8)
                keyPos = 0;
        }
        return encoded;
    }    
}
