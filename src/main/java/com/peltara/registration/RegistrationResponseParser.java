package com.peltara.registration;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the registration server's answer: a RegistrationResponse document with the new account's
 * UserId, AccessToken, RefreshToken, ServerUrl and Email, or an Error document whose text is the
 * server's message and whose code attribute is its detail (e.g. "account_exists").
 */
public class RegistrationResponseParser
{
  public RegistrationResult parse( byte[] response ) throws RegistrationException
  {
    Element root;
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse( new ByteArrayInputStream( response ) );
      root = doc.getDocumentElement();
    } catch ( Exception e ) {
      throw new RegistrationException( false, "Couldn't parse the registration response.", e );
    }
    if ( "Error".equals( root.getTagName() ) )
      throw new RegistrationException( "true".equals( root.getAttribute( "retryable" ) ),
          root.getTextContent(), root.getAttribute( "code" ) );

    RegistrationResult result = new RegistrationResult();
    result.setUserId( text( root, "UserId" ) );
    result.setAccessToken( text( root, "AccessToken" ) );
    result.setRefreshToken( text( root, "RefreshToken" ) );
    result.setServerUrl( text( root, "ServerUrl" ) );
    result.setEmail( text( root, "Email" ) );
    if ( result.getUserId() == null || result.getAccessToken() == null )
      throw new RegistrationException( false, "Registration response without user id or token." );
    return result;
  }

  private static String text( Element root, String name )
  {
    NodeList nodes = root.getElementsByTagName( name );
    return nodes.getLength() == 0 ? null : nodes.item( 0 ).getTextContent();
  }
}
