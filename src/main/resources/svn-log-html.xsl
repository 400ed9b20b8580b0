<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns an exported log (the XML of "svn log -xml") into an HTML page: one table row per revision. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>
  <xsl:template match="/log">
    <html>
      <head><title>Log</title></head>
      <body>
        <table border="1" cellspacing="0" cellpadding="3">
          <tr><th>Revision</th><th>Author</th><th>Date</th><th>Message</th><th>Changed paths</th></tr>
          <xsl:apply-templates select="logentry"/>
        </table>
      </body>
    </html>
  </xsl:template>
  <xsl:template match="logentry">
    <tr>
      <td><xsl:value-of select="@revision"/></td>
      <td><xsl:value-of select="author"/></td>
      <td><xsl:value-of select="date"/></td>
      <td><pre><xsl:value-of select="msg"/></pre></td>
      <td><xsl:for-each select="paths/path"><xsl:value-of select="@action"/><xsl:text> </xsl:text><xsl:value-of select="."/><br/></xsl:for-each></td>
    </tr>
  </xsl:template>
</xsl:stylesheet>
