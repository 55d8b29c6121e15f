/*
 * Turns registration requests into XML and posts them to the registration server. Both register
 * methods build a Registration document holding a Validation section, a Referrer and an Info
 * section of device fields. They serialize it to bytes and pass it to sendRequest, which picks
 * host and port by build type and hands a non-empty reply to RegistrationResponseParser. XML build
 * failures and empty replies surface as RegistrationException; here only an empty reply while the
 * network is down is marked retryable.
 */
package com.peltara.registration;

import android.text.TextUtils;

import com.peltara.AppSettings;
import com.peltara.BuildFlags;
import com.peltara.LookoutApplication;
import com.peltara.PhoneInfo;
import com.peltara.utils.HttpUtils;
import com.peltara.utils.ServerConfig;

import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds registration XML from the given parameters and device info
 * and posts it to the registration server.
 */
public class RegistrationServiceImpl implements RegistrationService
{
  private final HttpUtils httpUtils;
  private final PhoneInfo phoneInfo;
  private final AppSettings settings;
  private final NetworkAvailability networkChecker;
  private final RegistrationResponseParser responseParser;
  
  /**
   * Wires the app singletons and fresh helper objects into the protected constructor, where each
   * collaborator can be replaced.
   */
  protected RegistrationServiceImpl(){
    this( HttpUtils.getInstance(), PhoneInfo.getInstance(), AppSettings.getInstance(), 
        new NetworkAvailability(), new RegistrationResponseParser() );
  }
  
  protected RegistrationServiceImpl( HttpUtils httpUtils, 
      PhoneInfo phoneInfo, AppSettings settings, NetworkAvailability networkChecker,
      RegistrationResponseParser responseParser ){
    this.httpUtils = httpUtils;
    this.phoneInfo = phoneInfo;
    this.settings = settings;
    this.networkChecker = networkChecker;
    this.responseParser = responseParser;
  }
  
  /**
   * Builds the account XML from the caller's values and sends it; the email and password checks
   * happen inside buildXml.
   */
  @Override
  public RegistrationResult register( String email, String password, 
      boolean newAccount, boolean validatedEmail, String stubUserId ) throws RegistrationException{
    byte[] xml = buildXml( email, password, newAccount, validatedEmail, stubUserId );
    return sendRequest( xml );
  }

  /**
   * Registers a stub user. The XML carries an empty NewAccount element and StubUser set to "true"
   * in place of credentials.
   */
  @Override
  public RegistrationResult register() throws RegistrationException{
    byte[] xml = buildDefaultXml();
    return sendRequest( xml );
  }
  
  /**
   * Appends an element named key, holding text, under root. A null text gives an empty element
   * rather than skipping it, so the element is always present. A DOMException, for example from an
   * invalid element name, is rethrown as a non-retryable RegistrationException.
   */
  private void appendTextElement ( Document doc, Element root, 
      String key, String text ) throws RegistrationException {
    try {
      if ( text == null )
        text = ""; //use empty text in place of null
      Element element = doc.createElement( key );
      element.appendChild( doc.createTextNode( text ) );
      root.appendChild( element );
    } catch ( DOMException e ) {
      throw new RegistrationException ( false, 
          "Couldn't add text element to dom [" + key + "].", e );
    } 
  }
  
  /**
   * Builds Registration, then Validation with NewAccount and StubUser "true", then Referrer and
   * Info. Any exception, including a RegistrationException from the helpers, is wrapped in a new
   * non-retryable one with a generic message, so the specific cause is only available through
   * getCause.
   */
  protected byte[] buildDefaultXml() throws RegistrationException {
    try {
      DocumentBuilderFactory factory = 
          DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.newDocument();
      
      Element registration = doc.createElement( "Registration" );
      doc.appendChild( registration );
      
      Element validation = doc.createElement( "Validation" );
      registration.appendChild( validation );
      
      Element newAcct = doc.createElement( "NewAccount" );
      validation.appendChild( newAcct );
      
      appendTextElement( doc, validation, "StubUser", "true" );
      
      appendReferrer( doc, registration );
      addDeviceInfo( doc, registration );
      
      return serialize( doc );
    } catch ( Exception e ) {
      throw new RegistrationException ( false, 
          "Couldn't create registration xml.", e );
    }
  }
  
  /**
   * Creates a byte[] XML doc of registration info using the params and
   * the PhoneInfo singleton.
   * @param email
   * @param password
   * @param newAccount
   * @param validatedEmail
   * @param stubUserId
   * @return the serialized registration XML
   * @throws RegistrationException if the XML can't be created
   */
  protected byte[] buildXml( String email, String password, 
      boolean newAccount, boolean validatedEmail, String stubUserId ) throws RegistrationException{
    try{
      //init the document
      DocumentBuilderFactory factory = 
          DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.newDocument();
      
      Element registration = doc.createElement( "Registration" );
      doc.appendChild( registration );
      
      //create the validation node and its children
      Element validation = doc.createElement( "Validation" );
      registration.appendChild( validation );
      
      // Inside Validation the order is NewAccount, Email, Password, StubUserId, ValidatedEmail.
      // Each optional element appears only when its flag or value is set.
      if ( newAccount ) {
        Element newAcct = doc.createElement( "NewAccount" );
        validation.appendChild( newAcct );
      }
      
      // An empty or null email or password aborts the build. The throw sits inside the try, so the
      // catch below rewraps it: callers see "Couldn't create registration xml." with this
      // exception as its cause.
      if ( TextUtils.isEmpty( email ) || TextUtils.isEmpty( password ) ) 
        throw new RegistrationException( false, "Invalid email/password parameters." );
      
      appendTextElement( doc, validation, "Email", email );
      appendTextElement( doc, validation, "Password", password );
      
      // A null stubUserId leaves the element out, but an empty string still produces an empty
      // StubUserId element.
      if ( stubUserId != null )
        appendTextElement( doc, validation, "StubUserId", stubUserId );
      
      // ValidatedEmail is a flag element with no text; its presence alone carries the value.
      if ( validatedEmail ) {
        Element validEmail = doc.createElement( "ValidatedEmail" );
        validation.appendChild( validEmail ); 
      }
      
      appendReferrer( doc, registration );
      addDeviceInfo( doc, registration );
      
      return serialize( doc );
    } catch ( Exception e ){
      throw new RegistrationException( false, "Couldn't create registration xml.", e );
    }
  }
  
  /**
   * Writes the DOM into memory with a default Transformer, so encoding and other output properties
   * are that transformer's defaults.
   */
  protected byte[] serialize( Document doc ) throws RegistrationException{
    try{
      Transformer t = TransformerFactory.newInstance().newTransformer();
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      StreamResult sr = new StreamResult( bos );
      Source source = new DOMSource( doc );
      t.transform( source, sr );
      return bos.toByteArray();
    } catch ( TransformerException te ) {
      throw new RegistrationException (false, "Couldn't convert doc to string", te );
    }
  }
  
  protected void appendReferrer( Document doc, Element registration ) throws RegistrationException {
    // The referrer is read from AppSettings with the application context. A null referrer still
    // yields an empty Referrer element through appendTextElement.
    String referrer = settings.getReferrer( LookoutApplication.getContext() );
    appendTextElement( doc, registration, "Referrer", referrer );
  }
  
  /**
   * Adds one child of Info for each bit set in phoneInfo.uiValidDataMask; a field whose bit is
   * unset is left out entirely. Elements follow the order of the checks, not the order of the
   * bits. Example: a mask of 0x2006 yields DeviceType (0x2), DeviceManufacturer (0x4) and
   * PushToken (0x2000), while a mask of 0 yields an empty Info element.
   */
  protected void addDeviceInfo( Document doc, Element registration ) throws RegistrationException{
    Element info = doc.createElement ( "Info" );
    registration.appendChild( info );
    
    if ( ( phoneInfo.uiValidDataMask & 0x2 ) != 0 )
      appendTextElement( doc, info, "DeviceType", phoneInfo.deviceType );
    if ( ( phoneInfo.uiValidDataMask & 0x4 ) != 0 )
      appendTextElement( doc, info, "DeviceManufacturer", phoneInfo.deviceManuf );
    if ( ( phoneInfo.uiValidDataMask & 0x1000 ) != 0 )
      appendTextElement( doc, info, "OperatingSystemType", phoneInfo.osType );
    if ( ( phoneInfo.uiValidDataMask & 0x8 ) != 0 )
      appendTextElement( doc, info, "OperatingSystemVersion", phoneInfo.osVers );
    if ( ( phoneInfo.uiValidDataMask & 0x10 ) != 0 )
      appendTextElement( doc, info, "FirmwareVersion", phoneInfo.firmware );
    if ( ( phoneInfo.uiValidDataMask & 0x20 ) != 0 )
      appendTextElement( doc, info, "Carrier", phoneInfo.carrier );
    if ( ( phoneInfo.uiValidDataMask & 0x800 ) != 0 )
      appendTextElement( doc, info, "CarrierNum", phoneInfo.carrierNum );
    // Numeric fields are turned into text with String.valueOf, and booleans become "1" or "0".
    if ( ( phoneInfo.uiValidDataMask & 0x80 ) != 0 )
      appendTextElement( doc, info, "NetworkType", String.valueOf( phoneInfo.uiNetworkType ) );
    if ( ( phoneInfo.uiValidDataMask & 0x100 ) != 0 )
      appendTextElement( doc, info, "EquipmentId", phoneInfo.equipmentId );
    if ( ( phoneInfo.uiValidDataMask & 0x200 ) != 0 )
      appendTextElement( doc, info, "SubscriberId", phoneInfo.subscriberId );
    if ( ( phoneInfo.uiValidDataMask & 0x1 ) != 0 )
      appendTextElement( doc, info, "PhoneNumber", phoneInfo.phoneNumber );
    if ( ( phoneInfo.uiValidDataMask & 0x40 ) != 0 )
      appendTextElement( doc, info, "Country", phoneInfo.country );

    if ( ( phoneInfo.uiValidDataMask & 0x2000 ) != 0 )
      appendTextElement( doc, info, "PushToken", phoneInfo.pushToken );
    if ( ( phoneInfo.uiValidDataMask & 0x400000 ) != 0 )
      appendTextElement( doc, info, "PushTokenType", phoneInfo.pushTokenType );
    if ( ( phoneInfo.uiValidDataMask & 0x4000 ) != 0 )
      appendTextElement( doc, info, "DownloadedFromMarket", phoneInfo.bDownloadedFromMarket ? "1" : "0" );
    if ( ( phoneInfo.uiValidDataMask & 0x8000 ) != 0 )
      appendTextElement( doc, info, "Channel", phoneInfo.channel );

    // This single bit adds two elements. PreloadVersion takes its value from binaryVersion, the
    // same field written as BinaryVersion under bit 0x800000.
    if ( ( phoneInfo.uiValidDataMask & 0x10000 ) != 0 )
    {
      appendTextElement( doc, info, "Preloaded", phoneInfo.bPreloaded ? "1" : "0" );
      appendTextElement( doc, info, "PreloadVersion", String.valueOf( phoneInfo.binaryVersion ) );
    }
    
    if ( ( phoneInfo.uiValidDataMask & 0x80000 ) != 0  )
      appendTextElement( doc, info, "TimeZone", phoneInfo.timeZone );

    if ( ( phoneInfo.uiValidDataMask & 0x100000 ) != 0  )
      appendTextElement( doc, info, "Locale", phoneInfo.locale );

    if ( ( phoneInfo.uiValidDataMask & 0x200000 ) != 0  )
      appendTextElement( doc, info, "PaidApps", String.valueOf( phoneInfo.numPaidApps ) );
    
    if ( ( phoneInfo.uiValidDataMask & 0x800000 ) != 0  )
      appendTextElement( doc, info, "BinaryVersion", String.valueOf( phoneInfo.binaryVersion ) );
  }
  
  /**
   * Internal builds use the host from ServerConfig; every other build uses the fixed production
   * host.
   */
  String getHost()
  {
    return BuildFlags.isInternalBuild() ? 
        ServerConfig.getInstance().getHost() : "dm.service.example";
  }
  
  /**
   * Returns the appropriate port for this build.
   * @return the appropriate port for the build type.
   */
  int getPort(){

    //external/production == 443 
    int port = 443;

    //internal builds may use a configured port
    if ( BuildFlags.isInternalBuild() )
    {
      // A value of -1 means no port is configured, so 443 is kept. For example, a configured 8443
      // replaces it on an internal build, while external builds always use 443.
      int nLoopBack = ServerConfig.getInstance().getPort();
      if ( nLoopBack != -1 )
        port = nLoopBack;
    }

    return port;
  }
  
  /**
   * Posts the XML to /api/v2/register on the chosen host and port. A null or empty reply becomes
   * an exception whose retryable flag depends on connectivity: non-retryable while the network is
   * up, retryable while it is down, so a retry can follow the network's return.
   */
  private RegistrationResult sendRequest( byte[] xml ) throws RegistrationException
  {
    String host = getHost();
    int port = getPort();
    java.lang.String path = "/api/v2/register";
    java.lang.String contentType = "application/xml";
    java.lang.String accept = "application/octet-stream";
    byte[] result = httpUtils.httpRequest(host, port, path, contentType, accept, 
        xml, true, false, 4, true );
    
    if ( result == null || result.length == 0 )
    {
      if ( networkChecker.isNetworkAvailable() ) 
        throw new RegistrationException( false, "Couldn't get registration " +
                "response, but network is available!." );
      else
        throw new RegistrationException( true, "Couldn't get registration response." );
    }
    else 
      return responseParser.parse( result );
  }
}
